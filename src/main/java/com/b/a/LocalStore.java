/*
 * Persists three kinds of data as JSON: a list of TsblInfo, NewsItem lists grouped by type id
 * inside one map, and a list of ContactInfo. Every public method goes through the private read and
 * write helpers, which open the file for that call only. As a result, each save rewrites its whole
 * file and each load parses it afresh. News changes are read-modify-write cycles on that one map,
 * and synchronized keeps each cycle whole.
 */
package com.b.a;

import android.content.Context;

import com.CaltaTor.model2.ContactInfo;
import com.CaltaTor.model2.NewsItem;
import com.CaltaTor.model2.TsblInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据存储：图片墙列表、各类资讯、常用电话。Each kind is a Gson file in getFilesDir(), so it
 * survives a restart. Every method is synchronized, because the UI thread and worker threads
 * share one instance (AppContext.localStore).
 */
public class LocalStore {

	private static final String ITEMS_FILE = "tsbl_items.json";
	private static final String NEWS_FILE = "news.json";
	private static final String CONTACTS_FILE = "phones.json";

	/**
	 * Gson needs these full generic types to build TsblInfo, NewsItem and ContactInfo objects;
	 * given a raw List, it would fill the list with generic maps.
	 */
	private static final Type ITEMS_TYPE = TypeToken.getParameterized(List.class, TsblInfo.class).getType();
	/**
	 * A LinkedHashMap keeps the type ids in the order they were first saved, across reads and
	 * rewrites.
	 */
	private static final Type NEWS_TYPE = TypeToken.getParameterized(LinkedHashMap.class, String.class,
			TypeToken.getParameterized(List.class, NewsItem.class).getType()).getType();
	private static final Type CONTACTS_TYPE = TypeToken.getParameterized(List.class, ContactInfo.class).getType();

	private File dir;
	private Gson gson = new Gson();

	public LocalStore(Context context) {
		this.dir = context.getFilesDir();
	}

	/**
	 * null when nothing is stored
	 */
	public synchronized List<TsblInfo> getItems() {
		return read(ITEMS_FILE, ITEMS_TYPE);
	}

	public synchronized void clearItems() {
		// After the delete, getItems returns null until saveItems runs again.
		new File(dir, ITEMS_FILE).delete();
	}

	public synchronized void saveItems(List<TsblInfo> items) {
		write(ITEMS_FILE, items);
	}

	/**
	 * The stored news of typeId; null when nothing is stored for it.
	 */
	public synchronized List<NewsItem> loadNews(String typeId) {
		Map<String, List<NewsItem>> news = read(NEWS_FILE, NEWS_TYPE);
		if (news == null) {
			return null;
		}
		// An unknown typeId gives null, just as a missing or unreadable file does.
		return news.get(typeId);
	}

	public synchronized void deleteNews(String typeId) {
		Map<String, List<NewsItem>> news = read(NEWS_FILE, NEWS_TYPE);
		// The file is rewritten only when the key was present; an unknown typeId leaves the file
		// untouched.
		if (news != null && news.remove(typeId) != null) {
			write(NEWS_FILE, news);
		}
	}

	/**
	 * Each item is added to the list stored under its own getNewsTypeStr().
	 */
	public synchronized void saveNews(List<NewsItem> items) {
		Map<String, List<NewsItem>> news = read(NEWS_FILE, NEWS_TYPE);
		if (news == null) {
			news = new LinkedHashMap<String, List<NewsItem>>();
		}
		// Items are appended and never merged, so saving the same item twice stores it twice. For
		// example, items of types "1", "2", "1" saved into an empty store give {"1": [first,
		// third], "2": [second]}.
		for (NewsItem item : items) {
			List<NewsItem> list = news.get(item.getNewsTypeStr());
			if (list == null) {
				list = new ArrayList<NewsItem>();
				// The new list goes into the map before the item is added, so later items of the
				// same type reuse that list.
				news.put(item.getNewsTypeStr(), list);
			}
			list.add(item);
		}
		write(NEWS_FILE, news);
	}

	/**
	 * 只清除常用电话
	 */
	public synchronized void clearContacts() {
		new File(dir, CONTACTS_FILE).delete();
	}

	public synchronized void saveContacts(List<ContactInfo> contacts) {
		write(CONTACTS_FILE, contacts);
	}

	/**
	 * Never null: an empty list when nothing is stored (UsePhoneAdapter.getCount reads its size).
	 */
	public synchronized List<ContactInfo> getContacts() {
		List<ContactInfo> contacts = read(CONTACTS_FILE, CONTACTS_TYPE);
		if (contacts == null) {
			contacts = new ArrayList<ContactInfo>();
		}
		return contacts;
	}

	/**
	 * null when the file is missing or cannot be read
	 */
	private <T> T read(String name, Type type) {
		File file = new File(dir, name);
		// A missing file is the normal empty case and returns null without printing anything.
		if (!file.exists()) {
			return null;
		}
		try {
			Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			T value = gson.fromJson(reader, type);
			reader.close();
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void write(String name, Object value) {
		try {
			// FileOutputStream truncates the file, so the new JSON replaces the old contents
			// instead of being appended to them.
			Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), "UTF-8");
			gson.toJson(value, writer);
			writer.close();
		} catch (Exception e) {
			// Failures are printed and not passed on; the caller cannot tell whether the save
			// happened.
			e.printStackTrace();
		}
	}
}
