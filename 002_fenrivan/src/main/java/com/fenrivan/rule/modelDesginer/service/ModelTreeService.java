package com.fenrivan.rule.modelDesginer.service;

import com.fenrivan.rule.modelDesginer.model.ModelTree;

import java.util.List;

/**
 * 模型服务
 */
public interface ModelTreeService {

	/** 状态为 model.sts 的所有模型版本 */
	List<ModelTree> findAllBySts(ModelTree model);

	/** 每个模型编码一行(depKey, depName, yewuId)，按 sts 及外系统编号 outNo 过滤 */
	List<ModelTree> getDepKeyList(ModelTree model);

	/** 所有模型版本，按 sts 及外系统编号 outNo 过滤 */
	List<ModelTree> findAll(ModelTree model);
}
