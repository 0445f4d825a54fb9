-- 规则引擎的 Oracle 表结构, Web 应用启动时建立缺少的表

-- 外系统
CREATE TABLE sys_out_system (
  out_no VARCHAR2(50) PRIMARY KEY,
  out_name VARCHAR2(100)
);

-- 外系统的业务
CREATE TABLE sys_out_yewu (
  yewu_id VARCHAR2(50) PRIMARY KEY,
  out_no VARCHAR2(50),
  yewu_title VARCHAR2(100)
);

-- 模型, 每个版本一行: res_value 为 ReadRulesInfo.getNodeAndLineInfo 由设计图生成的信息, sts 1 为启用
CREATE TABLE model_tree (
  dep_id VARCHAR2(50) PRIMARY KEY,
  dep_key VARCHAR2(50),
  dep_name VARCHAR2(100),
  dep_version VARCHAR2(20),
  call_name VARCHAR2(50),
  memo VARCHAR2(200),
  res_value CLOB,
  sts VARCHAR2(2),
  out_no VARCHAR2(50),
  yewu_id VARCHAR2(50)
);
