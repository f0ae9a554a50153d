-- Source of assets/TehranDB.db, the file TouristDBManager copies and opens read-write.
-- The build runs: sqlite3 target/assets/TehranDB.db < src/main/db/TehranDB.sql
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- Read by TouristDBManager.GetAllCategoryNames (listplace category buttons). It decodes
-- CategoryName from getBlob as UTF-8, so the names are stored as blobs (a text value would
-- come back with its trailing NUL). Icon names the drawables <Icon>_on / <Icon>_off.
-- Ids and order follow the place_cat array.
CREATE TABLE CategoryName (Id INTEGER PRIMARY KEY, CategoryName TEXT, Icon TEXT);
INSERT INTO CategoryName VALUES (1, CAST('Cinema' AS BLOB), 'cinema');
INSERT INTO CategoryName VALUES (2, CAST('Sights' AS BLOB), 'didani');
INSERT INTO CategoryName VALUES (3, CAST('Drinks' AS BLOB), 'drink');
INSERT INTO CategoryName VALUES (4, CAST('Shopping' AS BLOB), 'shop');
INSERT INTO CategoryName VALUES (5, CAST('Sport' AS BLOB), 'sport');
INSERT INTO CategoryName VALUES (6, CAST('Other' AS BLOB), 'sayer');
