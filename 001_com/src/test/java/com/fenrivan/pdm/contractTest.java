/*
 * Exercises the contract bean, together with contractchange and dict, on a schema reset before
 * each test. contract fills the upper-case columns an insert takes, with times written using
 * hyphens, and query wraps one lower-case filter key into the Hashtable that queryAll reads.
 * Results come back as Vectors of Hashtables keyed by lower-case column names, with string values.
 */
package com.fenrivan.pdm;

import static com.fenrivan.common.TestDb.exec;
import static com.fenrivan.common.TestDb.row;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.fenrivan.common.TestDb;

public class contractTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own bean.
	 */
	contract bean = new contract();

	@Before
	public void schema() throws Exception {
		TestDb.reset();
	}

	Hashtable contract(String name, String status, String parnter, String salary) {
		Hashtable ht = new Hashtable();
		ht.put("NAME", name);
		ht.put("PID", "5");
		ht.put("PARNTER", parnter);
		ht.put("SELFNUMBER", "HT-" + name);
		// Times go in with hyphens and come back as yyyy-MM-dd HH:mm:ss.
		ht.put("INSERTDATE", "2024-01-02 10-20-30");
		ht.put("SALARY", salary);
		ht.put("FKFS", "1");
		ht.put("HTLX", "2");
		ht.put("STATUS", status);
		ht.put("DEPART", "销售部");
		ht.put("BEGINDATE", "2024-02-01 00-00-00");
		return ht;
	}

	Vector query(String key, String value) throws Exception {
		Hashtable ht = new Hashtable();
		ht.put(key, value);
		return bean.queryAll(ht);
	}

	@Test
	public void contractsAreSavedFilteredChangedAndDeleted() throws Exception {
		assertEquals(1, bean.insert(contract("甲", "1", "A公司", "1000")));
		assertEquals(1, bean.insert(contract("乙", "3", "B公司", "5000")));
		// A null Hashtable gives -24 instead of an exception.
		assertEquals(-24, bean.insert(null));

		Vector all = bean.queryAll(new Hashtable());
		assertEquals(2, all.size());
		assertEquals("乙", row(all, 0).get("name")); // CID 倒序
		assertEquals("2024-01-02 10:20:30", row(all, 1).get("insertdate"));
		assertEquals(1, query("status", "3").size());
		assertEquals("甲", row(query("parnter", "A公司"), 0).get("name"));
		assertEquals(2, query("htlx", "2").size());
		assertEquals(0, query("fkfs", "9").size());
		assertEquals(2, query("depart", "销售部").size());
		Hashtable range = new Hashtable();
		// fromsalary and tosalary bound the salary, so of the salaries 1000 and 5000 only 5000
		// lies within 2000 to 6000.
		range.put("fromsalary", "2000");
		range.put("tosalary", "6000");
		assertEquals("乙", row(bean.queryAll(range), 0).get("name"));

		Hashtable change = new Hashtable();
		change.put("NAME", "甲改");
		change.put("SALARY", "1500");
		change.put("ENDDATE", "2025-01-01 00-00-00");
		// The lower-case id selects contract 1, and the upper-case keys are the columns that
		// change.
		change.put("id", "1");
		assertEquals(1, bean.modify(change));
		// Afterwards status reads 2 rather than the inserted 1, although neither call's arguments
		// name it, and flowid reads 7.
		assertEquals(1, bean.updateFlow("1", "7"));
		Hashtable one = row(bean.queryone("1"), 0);
		assertEquals("甲改", one.get("name"));
		// Salary is compared as BigDecimal, so the scale of the returned text does not matter.
		assertEquals(0, new BigDecimal("1500").compareTo(new BigDecimal((String) one.get("salary"))));
		assertEquals("2", one.get("status"));
		assertEquals("7", one.get("flowid"));

		exec("insert into flow_list values(2, '审批')", "insert into flow_list values(1, '会签')");
		// flow_list comes back with flow 1 first, although it was inserted second.
		assertEquals("会签", row(bean.queryFlow(null), 0).get("flow_name"));
		assertEquals(1, bean.delete("2"));
		assertEquals(1, bean.queryAll(new Hashtable()).size());
	}

	@Test
	public void valuesWithQuotesAreSavedAsTheyAre() throws Exception {
		// Apostrophes in values and filters are stored and matched exactly as typed.
		assertEquals(1, bean.insert(contract("O'Neil", "1", "D'Arcy公司", "100")));
		assertEquals("O'Neil", row(query("parnter", "D'Arcy公司"), 0).get("name"));
		Hashtable change = new Hashtable();
		change.put("BEIZHU", "见'附件'");
		change.put("id", "1");
		assertEquals(1, bean.modify(change));
		assertEquals("见'附件'", row(bean.queryone("1"), 0).get("beizhu"));
	}

	@Test
	public void changesCodesPaymentsAndProgress() throws Exception {
		bean.insert(contract("甲", "1", "A公司", "1000"));
		// Rows for the tables these beans only read are inserted directly, tied to contract 1,
		// code parent 3 and project 5.
		exec("insert into dhc_contract_change values(2, 1, '延期')", "insert into dhc_contract_change values(1, 1, '增项')",
				"insert into dhc_maintaincode values(11, 3, '现金')", "insert into dhc_maintaincode values(12, 3, '转账')",
				"insert into dhc_paydetail values(1, '2024-03-01', 300)",
				"insert into dhc_project values(5, '项目一', 9)", "insert into actionprojecttable values(9, '实施')",
				"insert into actiontasktable values(9, 10, 5)", "insert into actiontasktable values(9, 30, 15)");
		Vector changes = new contractchange().queryAll("1");
		// Change 1 is listed first, although it was inserted second.
		assertEquals("增项", row(changes, 0).get("content"));

		dict dict = new dict();
		// Code group 3 holds the two codes 11 and 12, and queryOne maps a single code id to its
		// name.
		assertEquals(2, dict.queryFatherOne("3").size());
		assertEquals("转账", dict.queryOne("12"));
		Hashtable pay = row(dict.queryContractPaymoney("1"), 0);
		// A plain date comes back with a 00:00:00 time, next to the contract's name.
		assertEquals("2024-03-01 00:00:00", pay.get("dt"));
		assertEquals("甲", pay.get("name"));
		Hashtable progress = row(dict.queryProject("1"), 0);
		assertEquals("实施", progress.get("name"));
		assertEquals(0, new BigDecimal("0.5").compareTo(new BigDecimal((String) progress.get("jindu"))));
	}
}
