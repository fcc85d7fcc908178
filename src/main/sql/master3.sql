-- master3: the two word lists that Db3Tool reads. Placeholder rows.
CREATE TABLE words365 (id INTEGER PRIMARY KEY, worde TEXT, wordc TEXT);
CREATE TABLE albumn (id INTEGER PRIMARY KEY, worde TEXT, wordc TEXT);

CREATE TEMP TABLE n AS
  WITH RECURSIVE c(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM c WHERE i < 1344) SELECT i FROM c;

INSERT INTO words365 SELECT i, 'Crazy sentence ' || i, '疯狂句 ' || i FROM n WHERE i <= 365;
INSERT INTO albumn SELECT i, 'Album word ' || i, '词汇 ' || i FROM n;
