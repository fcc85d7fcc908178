-- master1: the tables that DbTool reads and writes. The real content is not ours to have:
-- rows are numbered placeholders in the counts and formats the screens assume.
CREATE TABLE sentence (id INTEGER PRIMARY KEY, worde TEXT, wordc TEXT);
CREATE TABLE interval (id INTEGER PRIMARY KEY, time TEXT, no INTEGER);
CREATE TABLE proverb (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE writing (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE article (id INTEGER PRIMARY KEY, title TEXT, part1 TEXT, part2 TEXT);
CREATE TABLE newswords (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE sentence100 (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE psentence (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE synonym800 (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE collect (ctime INTEGER, wordse TEXT, wordsc TEXT);
CREATE TABLE words (worde TEXT, wordptv1 TEXT, wordptv2 TEXT, wordmtv1 TEXT, wordmtv2 TEXT,
  wordsetv1 TEXT, wordsctv1 TEXT, wordsetv2 TEXT, wordsctv2 TEXT, soundurl TEXT);

CREATE TEMP TABLE n AS
  WITH RECURSIVE c(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM c WHERE i < 2400) SELECT i FROM c;

INSERT INTO sentence SELECT i, 'Sentence ' || i, '句子 ' || i FROM n WHERE i <= 999;
-- One row per sentence, grouped in pages of 25 (no = 1..40, the last page holds 24); times are
-- "mm:ss:hh", 0.2 s apart (00:00:00 .. 00:04:80), so the 100 ms highlight poll can follow them
-- and is done before the 6 s clip (res/raw/b100..b139) ends.
INSERT INTO interval SELECT i, printf('00:%02d:%02d', ((i - 1) % 25) / 5, (((i - 1) % 25) % 5) * 20), (i - 1) / 25 + 1 FROM n WHERE i <= 999;
INSERT INTO proverb SELECT i, 'Proverb ' || i FROM n WHERE i <= 1000;
INSERT INTO writing SELECT i, i || '.Writing sentence ' || i FROM n WHERE i <= 210;
INSERT INTO article SELECT i, 'Article ' || i, 'Article ' || i || ', part one.', 'Part two of article ' || i || '.' FROM n WHERE i <= 30;
INSERT INTO newswords SELECT i, 'News word ' || i FROM n WHERE i <= 1308;
INSERT INTO sentence100 SELECT i, 'Sentence100 ' || i FROM n WHERE i <= 300;
INSERT INTO psentence SELECT i, 'Inspiring sentence ' || i FROM n WHERE i <= 165;
INSERT INTO synonym800 SELECT i, 'Synonym ' || i FROM n WHERE i <= 2400;
