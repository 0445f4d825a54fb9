/*
 * Reads model_tree through a JdbcTemplate built from the DataSource set on this object, mapping
 * each row to ModelTree. findAllBySts filters on sts alone, while getDepKeyList and findAll share
 * one helper that adds an optional out_no filter.
 */
package com.fenrivan.rule.modelDesginer.service.impl;

import com.fenrivan.rule.modelDesginer.model.ModelTree;
import com.fenrivan.rule.modelDesginer.service.ModelTreeService;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 模型服务: 读 model_tree 表
 */
public class ModelTreeServiceImpl implements ModelTreeService {

	private JdbcTemplate jdbcTemplate;

	/**
	 * Must be called before any query, since jdbcTemplate is null until then.
	 */
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public List<ModelTree> findAllBySts(ModelTree model) {
		return jdbcTemplate.query("select * from model_tree where sts = ? order by dep_key, dep_version",
				new BeanPropertyRowMapper<ModelTree>(ModelTree.class), model.getSts());
	}

	public List<ModelTree> getDepKeyList(ModelTree model) {
		// distinct over these three columns gives one row per model code as long as each code
		// keeps one name and yewu_id across its versions.
		return query("select distinct dep_key, dep_name, yewu_id from model_tree", model, " order by dep_key");
	}

	public List<ModelTree> findAll(ModelTree model) {
		return query("select * from model_tree", model, " order by dep_key, dep_version");
	}

	// 按 sts 过滤，设置了外系统编号时再按 out_no 过滤
	private List<ModelTree> query(String select, ModelTree model, String order) {
		List<Object> args = new ArrayList<Object>();
		// sts is always bound; a null sts becomes sts = NULL, which matches no row, so the list
		// comes back empty.
		args.add(model.getSts());
		String where = " where sts = ?";
		// Example: sts '1' and outNo 'S1' give "... where sts = ? and out_no = ? order by ..."
		// with args ['1', 'S1'].
		if (model.getOutNo() != null) {
			where += " and out_no = ?";
			args.add(model.getOutNo());
		}
		return jdbcTemplate.query(select + where + order, new BeanPropertyRowMapper<ModelTree>(ModelTree.class),
				args.toArray());
	}
}
