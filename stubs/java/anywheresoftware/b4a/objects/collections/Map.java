// Stand-in for the B4A runtime's Map collection (not served by any registry).
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

public class Map {
	private LinkedHashMap<Object, Object> map;

	public void Initialize() {
		map = new LinkedHashMap<Object, Object>();
	}

	public Object Put(Object key, Object value) {
		return map.put(key, value);
	}

	/** The value of the key, or null when the map has none. */
	public Object Get(Object key) {
		return map.get(key);
	}
}
