-- 001_com 的 Oracle 表结构: 各 bean 读写的表与序列

-- 新闻
CREATE TABLE menuinfo (
  id NUMBER(10) PRIMARY KEY,
  menuid NUMBER(10),
  title VARCHAR2(200),
  showdate DATE,
  show VARCHAR2(2),
  isclose VARCHAR2(2),
  rework VARCHAR2(2),
  vindicator VARCHAR2(50),
  attestation VARCHAR2(50),
  matter CLOB,
  author VARCHAR2(50),
  contact VARCHAR2(100),
  infosource VARCHAR2(100),
  keywords VARCHAR2(200),
  ispublic VARCHAR2(2),
  isdelete VARCHAR2(2),
  zttype VARCHAR2(20),
  istop VARCHAR2(2),
  isopen VARCHAR2(2)
);
CREATE SEQUENCE MenuInfo_sequence;

-- 栏目
CREATE TABLE menuname (
  id NUMBER(10) PRIMARY KEY,
  parentid NUMBER(10),
  menuname VARCHAR2(100),
  address VARCHAR2(200),
  menutype VARCHAR2(10),
  defaultid NUMBER(10),
  validatorids VARCHAR2(500)
);

-- 敏感词
CREATE TABLE t_dictionary (
  id NUMBER(10) PRIMARY KEY,
  word VARCHAR2(100)
);
CREATE SEQUENCE SQ_DIC_ID;

-- 新闻图片
CREATE TABLE t_picture (
  pic_id NUMBER(10) PRIMARY KEY,
  pic_content BLOB,
  height NUMBER(10),
  weight NUMBER(10),
  menuinfoid NUMBER(10),
  factname VARCHAR2(200)
);
CREATE SEQUENCE sq_pic_id;

-- 合同
CREATE TABLE dhc_contract (
  cid NUMBER(10) PRIMARY KEY,
  name VARCHAR2(200),
  pid NUMBER(10),
  self VARCHAR2(50),
  parnter VARCHAR2(100),
  selfnumber VARCHAR2(50),
  insertdate DATE,
  salary NUMBER(14,2),
  fkfs VARCHAR2(20),
  htlx VARCHAR2(20),
  qinren VARCHAR2(50),
  qinplace VARCHAR2(100),
  beizhu VARCHAR2(500),
  manager VARCHAR2(50),
  begindate DATE,
  enddate DATE,
  jhdate DATE,
  status VARCHAR2(10),
  depart VARCHAR2(50),
  flowid NUMBER(10)
);
CREATE SEQUENCE CONTRACTID;

CREATE TABLE dhc_contract_change (
  changeid NUMBER(10) PRIMARY KEY,
  cid NUMBER(10),
  content VARCHAR2(500)
);

CREATE TABLE flow_list (
  flow_id NUMBER(10) PRIMARY KEY,
  flow_name VARCHAR2(100)
);

CREATE TABLE dhc_project (
  pid NUMBER(10) PRIMARY KEY,
  project_name VARCHAR2(200),
  tcid NUMBER(10)
);

-- 代码维护
CREATE TABLE dhc_maintaincode (
  id NUMBER(10) PRIMARY KEY,
  codeid NUMBER(10),
  codecellname VARCHAR2(100)
);

-- 付款明细, regdate 为 yyyy-mm-dd 文本
CREATE TABLE dhc_paydetail (
  contractid NUMBER(10),
  regdate VARCHAR2(10),
  paymoney NUMBER(14,2)
);

-- 项目进度
CREATE TABLE actionprojecttable (
  tcoid NUMBER(10) PRIMARY KEY,
  tcname VARCHAR2(100)
);

CREATE TABLE actiontasktable (
  projectoid NUMBER(10),
  workestimate NUMBER(10,2),
  workcomplete NUMBER(10,2)
);

-- 合作伙伴
CREATE TABLE dhc_dealer (
  dealerid NUMBER(10) PRIMARY KEY,
  type VARCHAR2(10),
  name VARCHAR2(100),
  linkman VARCHAR2(50),
  linkphone VARCHAR2(50),
  maijorman VARCHAR2(50),
  gslx VARCHAR2(50),
  gsdd VARCHAR2(100),
  gsgm VARCHAR2(50),
  beizhu VARCHAR2(500),
  createdate DATE
);
CREATE SEQUENCE DEALERID;

-- 合同文档
CREATE TABLE dhc_uploadfile (
  id NUMBER(10) PRIMARY KEY,
  cid NUMBER(10),
  factname VARCHAR2(200),
  uploaddate DATE,
  uploadman VARCHAR2(50),
  virtualname VARCHAR2(200),
  wdlx VARCHAR2(10),
  beizhu VARCHAR2(500)
);
CREATE SEQUENCE UPLOADID;

-- 系统参数
CREATE TABLE sys_father_parameter (
  parameter_id NUMBER(10) PRIMARY KEY,
  parameter_name_tx VARCHAR2(100),
  parameter_descript_tx VARCHAR2(200),
  status_tx VARCHAR2(10)
);
CREATE SEQUENCE FATHER_PARAMETER;

CREATE TABLE sys_son_parameter (
  son_parameter_id NUMBER(10) PRIMARY KEY,
  parameter_id NUMBER(10),
  parameter_name_tx VARCHAR2(100),
  parameter_descript_tx VARCHAR2(200),
  status_tx VARCHAR2(10)
);
CREATE SEQUENCE SON_PARAMETER;

-- 新闻附件
CREATE TABLE t_uploadfile (
  id NUMBER(10) PRIMARY KEY,
  menuid NUMBER(10),
  zttype VARCHAR2(20),
  title VARCHAR2(200),
  describe VARCHAR2(500),
  isopen VARCHAR2(2),
  factname VARCHAR2(200),
  is_download VARCHAR2(2),
  uploaddate DATE,
  uploadman VARCHAR2(50),
  virtualname VARCHAR2(200)
);
CREATE SEQUENCE SQ_DOC_ID;

-- 栏目管理员与审核员, type 0 管理员 1 审核员
CREATE TABLE menuuser (
  menuid NUMBER(10),
  loginname VARCHAR2(50),
  type NUMBER(2)
);

-- 用户, usergroup 1 为管理员, fromip/toip 为管理员可登录的地址段
CREATE TABLE loginuser (
  loginname VARCHAR2(50) PRIMARY KEY,
  password VARCHAR2(50),
  username VARCHAR2(50),
  address VARCHAR2(200),
  email VARCHAR2(100),
  telephone VARCHAR2(50),
  usergroup VARCHAR2(10),
  insertdate DATE,
  flag VARCHAR2(2),
  modiuser VARCHAR2(50),
  modidate DATE,
  isdelete VARCHAR2(2),
  fromip VARCHAR2(15),
  toip VARCHAR2(15)
);

CREATE TABLE operate_log (
  id NUMBER(10) PRIMARY KEY,
  loginname VARCHAR2(50),
  content VARCHAR2(500),
  time DATE,
  result VARCHAR2(50)
);
CREATE SEQUENCE OPERATE_LOG_sequence;

-- 审核记录
CREATE TABLE validaterecorder (
  id NUMBER(10) PRIMARY KEY,
  menuinfoid NUMBER(10),
  validatetime DATE,
  validator VARCHAR2(50),
  result VARCHAR2(50),
  memo VARCHAR2(500),
  validatordepartment VARCHAR2(100),
  levels VARCHAR2(10)
);
CREATE SEQUENCE VALIDATERECORDER_sequence;

-- 专题
CREATE TABLE zttype (
  code VARCHAR2(20) PRIMARY KEY,
  name VARCHAR2(100),
  isdelete VARCHAR2(2)
);
CREATE SEQUENCE zttype_sequence;

-- 投票
CREATE TABLE vote (
  sessionid VARCHAR2(100),
  i1 VARCHAR2(2),
  i2 VARCHAR2(2),
  i3 VARCHAR2(2),
  i4 VARCHAR2(2),
  insertdate DATE
);
