/*
 * Captures List<WeekInfo> so Gson can read the week list back in restore.
 */
package com.CaltaTor.model2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WeekListType extends TypeToken<List<WeekInfo>> {
}
