-- master4: the three locked decks that Db4Tool reads. Placeholder rows, each with the "N."
-- prefix that the screens strip.
CREATE TABLE tvwords (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE cnwords (id INTEGER PRIMARY KEY, content TEXT);
CREATE TABLE fswords (id INTEGER PRIMARY KEY, content TEXT);

CREATE TEMP TABLE n AS
  WITH RECURSIVE c(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM c WHERE i < 700) SELECT i FROM c;

INSERT INTO tvwords SELECT i, i || '.TV sentence ' || i FROM n WHERE i <= 300;
INSERT INTO cnwords SELECT i, i || '.China word ' || i FROM n WHERE i <= 500;
INSERT INTO fswords SELECT i, i || '.Core word ' || i FROM n WHERE i <= 700;
