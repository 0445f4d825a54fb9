/*
 * Lists sys_out_yewu rows as SysOutYewu beans ordered by yewu_id, through a JdbcTemplate that
 * setDataSource must create first.
 */
package com.fenrivan.rule.sys.service.impl;

import com.fenrivan.rule.sys.model.SysOutYewu;
import com.fenrivan.rule.sys.service.SysOutYewuService;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 外系统业务服务: 读 sys_out_yewu 表
 */
public class SysOutYewuServiceImpl implements SysOutYewuService {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public List<SysOutYewu> getAll(SysOutYewu filter) {
		BeanPropertyRowMapper<SysOutYewu> mapper = new BeanPropertyRowMapper<SysOutYewu>(SysOutYewu.class);
		// With no outNo every business is returned; with outNo "S2" only that system's businesses,
		// such as Y2 in WebAppTest.
		if (filter.getOutNo() == null) {
			return jdbcTemplate.query("select * from sys_out_yewu order by yewu_id", mapper);
		}
		return jdbcTemplate.query("select * from sys_out_yewu where out_no = ? order by yewu_id", mapper, filter.getOutNo());
	}
}
