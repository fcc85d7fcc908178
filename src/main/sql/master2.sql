-- master2: the six flash-card decks that Db2Tool reads and marks. Placeholder rows; remark is
-- '' (unmarked) or '*', never NULL.
CREATE TABLE words4 (id INTEGER PRIMARY KEY, worde TEXT, wordc TEXT, remark TEXT);
CREATE TABLE words6 (id INTEGER PRIMARY KEY, worde TEXT, wordc TEXT, remark TEXT);
CREATE TABLE wordsy (id INTEGER PRIMARY KEY, worde TEXT, wordc TEXT, remark TEXT);
CREATE TABLE wordsi (id INTEGER PRIMARY KEY, worde TEXT, wordc TEXT, remark TEXT);
CREATE TABLE wordst (id INTEGER PRIMARY KEY, worde TEXT, wordc TEXT, remark TEXT);
CREATE TABLE wordsg (id INTEGER PRIMARY KEY, worde TEXT, wordc TEXT, remark TEXT);

CREATE TEMP TABLE n AS
  WITH RECURSIVE c(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM c WHERE i < 5252) SELECT i FROM c;

INSERT INTO words4 SELECT i, 'cet4word' || i, '四级词 ' || i, '' FROM n WHERE i <= 3660;
INSERT INTO words6 SELECT i, 'cet6word' || i, '六级词 ' || i, '' FROM n WHERE i <= 2090;
INSERT INTO wordsy SELECT i, 'kaoyanword' || i, '考研词 ' || i, '' FROM n WHERE i <= 2333;
INSERT INTO wordsi SELECT i, 'ieltsword' || i, '雅思词 ' || i, '' FROM n WHERE i <= 3554;
INSERT INTO wordst SELECT i, 'toeflword' || i, '托福词 ' || i, '' FROM n WHERE i <= 5252;
INSERT INTO wordsg SELECT i, 'schoolword' || i, '高中词 ' || i, '' FROM n WHERE i <= 4220;
