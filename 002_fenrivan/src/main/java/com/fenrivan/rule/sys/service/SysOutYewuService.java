package com.fenrivan.rule.sys.service;

import com.fenrivan.rule.sys.model.SysOutYewu;

import java.util.List;

/**
 * 外系统业务服务
 */
public interface SysOutYewuService {

	/** 所有业务，设置了 outNo 时只取该外系统的业务 */
	List<SysOutYewu> getAll(SysOutYewu sysOutYewu);
}
