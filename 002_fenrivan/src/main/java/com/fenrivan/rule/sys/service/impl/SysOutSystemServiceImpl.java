/*
 * Lists sys_out_system rows as SysOutSystem beans ordered by out_no, through a JdbcTemplate that
 * setDataSource creates.
 */
package com.fenrivan.rule.sys.service.impl;

import com.fenrivan.rule.sys.model.SysOutSystem;
import com.fenrivan.rule.sys.service.SysOutSystemService;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 外系统服务: 读 sys_out_system 表
 */
public class SysOutSystemServiceImpl implements SysOutSystemService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public List<SysOutSystem> getAll(SysOutSystem filter) {
		BeanPropertyRowMapper<SysOutSystem> mapper = new BeanPropertyRowMapper<SysOutSystem>(SysOutSystem.class);
		// A null outNo means no filter and returns every system; otherwise only rows with that
		// code come back, e.g. "S1" gives just S1.
		if (filter.getOutNo() == null) {
			return jdbcTemplate.query("select * from sys_out_system order by out_no", mapper);
		}
		return jdbcTemplate.query("select * from sys_out_system where out_no = ? order by out_no", mapper, filter.getOutNo());
	}
}
