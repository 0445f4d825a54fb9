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
