package com.fenrivan.rule.sys.service;

import com.fenrivan.rule.sys.model.SysOutSystem;

import java.util.List;

/**
 * 外系统服务
 */
public interface SysOutSystemService {

	/** 所有外系统，设置了 outNo 时只取该外系统 */
	List<SysOutSystem> getAll(SysOutSystem sysOutSystem);
}
