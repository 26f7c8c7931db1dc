-- The app's database, run by DataBaseHelper.onCreate on a fresh install; statements end with ';' at a line's end.
-- The readers use SELECT * by position: keep the column order.
CREATE TABLE category (_id INTEGER PRIMARY KEY, title TEXT NOT NULL, japanese TEXT, pinyin TEXT, image TEXT);
CREATE TABLE phrase (_id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL REFERENCES category(_id), english TEXT NOT NULL, pinyin TEXT NOT NULL, japanese TEXT NOT NULL, favorite INTEGER NOT NULL DEFAULT 0, voice TEXT);
CREATE TABLE food (_id INTEGER PRIMARY KEY, word TEXT NOT NULL);
INSERT INTO category VALUES (1, 'Greetings', 'あいさつ', 'aisatsu', 'greetings');
INSERT INTO category VALUES (2, 'Numbers', 'かず', 'kazu', 'numbers');
INSERT INTO phrase VALUES (1, 1, 'Hello', 'konnichiwa', 'こんにちは', 0, 'konnichiwa');
INSERT INTO phrase VALUES (2, 1, 'Good morning', 'ohayou gozaimasu', 'おはようございます', 0, 'ohayou');
INSERT INTO phrase VALUES (3, 1, 'Good evening', 'konbanwa', 'こんばんは', 0, 'konbanwa');
INSERT INTO phrase VALUES (4, 1, 'Thank you', 'arigatou', 'ありがとう', 0, 'arigatou');
INSERT INTO phrase VALUES (5, 1, 'Goodbye', 'sayounara', 'さようなら', 0, 'sayounara');
INSERT INTO phrase VALUES (6, 1, 'Excuse me', 'sumimasen', 'すみません', 0, 'sumimasen');
INSERT INTO phrase VALUES (7, 2, 'One', 'ichi', 'いち', 0, 'ichi');
INSERT INTO phrase VALUES (8, 2, 'Two', 'ni', 'に', 0, 'ni');
INSERT INTO phrase VALUES (9, 2, 'Three', 'san', 'さん', 0, 'san');
INSERT INTO phrase VALUES (10, 2, 'Four', 'yon', 'よん', 0, 'yon');
INSERT INTO phrase VALUES (11, 2, 'Five', 'go', 'ご', 0, 'go');
INSERT INTO phrase VALUES (12, 2, 'Six', 'roku', 'ろく', 0, 'roku');
INSERT INTO food VALUES (1, 'apple');
INSERT INTO food VALUES (2, 'banana');
INSERT INTO food VALUES (3, 'rice');
INSERT INTO food VALUES (4, 'tea');
