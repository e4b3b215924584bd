/*
 * Checks the two SQLite DAOs against the Robolectric app's databases. ProDao inserts rows, lists
 * them in insertion order with ids assigned from 1, and empties its table. UserDao adds a row on
 * every insert, which the test checks by reading user.db's tab_user table directly.
 */
package com.dh.mtkc.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.mtkc.entity.ProductInfo;
import com.dh.mtkc.entity.UserInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dao.ProDao;
import dao.UserDao;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void productsAreInsertedListedAndCleared() {
		ProDao dao = new ProDao(app);
		// The null id leaves numbering to the database, which the asserts expect to give 1 and
		// then 2.
		dao.insert(new ProductInfo(null, "块煤", "http://api.freight.example/a.png", null));
		dao.insert(new ProductInfo(null, "末煤", "http://api.freight.example/b.png", null));
		List<ProductInfo> all = dao.findall();
		assertEquals(2, all.size());
		assertEquals("1", all.get(0).getPro_id());
		assertEquals("末煤", all.get(1).getPro_name());
		assertEquals("2", all.get(1).getPro_id());
		assertEquals("http://api.freight.example/b.png", all.get(1).getPro_img());
		dao.delete();
		assertTrue(dao.findall().isEmpty());
	}

	@Test
	public void userIsInsertedIntoUserDb() {
		UserInfo u = new UserInfo();
		u.setUserid(7);
		u.setUsername("13900000005");
		u.setFace("http://api.freight.example/f.jpg");
		new UserDao(app).insert(u);
		// Inserting the same user twice gives two rows, so the insert does not skip a repeated
		// user_id, and the second row's _id is 2.
		new UserDao(app).insert(u);
		// Opened read-only straight from the file, so the check does not depend on UserDao's own
		// reading code.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("user.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select _id, user_id, user_name, user_face from tab_user", null);
		assertEquals(2, c.getCount());
		c.moveToLast();
		assertEquals(2, c.getInt(0));
		assertEquals(7, c.getInt(1));
		assertEquals("13900000005", c.getString(2));
		assertEquals("http://api.freight.example/f.jpg", c.getString(3));
		c.close();
		db.close();
	}
}
