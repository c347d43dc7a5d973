package com.selvero.cloudcheck.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Java values into RN maps: nested maps, lists, arrays and beans keep their shape and types. */
public class RNUtilTest {

    static class Car {
        String vin = "LSV1";
        long mileage = 5;
        String[] tags = {"a"};
    }

    @Test
    public void nestedValuesKeepTheirShapeAndTypes() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("s", "x");
        map.put("i", 3);
        map.put("d", 1.5d);
        map.put("b", true);
        map.put("n", null);
        map.put("ints", new int[]{1, 2});
        map.put("list", Arrays.asList("a", Collections.singletonMap("k", 7)));
        map.put("map", Collections.singletonMap("k", "v"));
        map.put("car", new Car());
        ReadableMap rn = RNUtil.toWritableMap(map);

        assertEquals("x", rn.getString("s"));
        assertEquals(3, rn.getInt("i"));
        assertEquals(1.5d, rn.getDouble("d"), 0);
        assertTrue(rn.getBoolean("b"));
        assertEquals(ReadableType.Null, rn.getType("n"));
        assertEquals(2, rn.getArray("ints").getInt(1));
        ReadableArray list = rn.getArray("list");
        assertEquals("a", list.getString(0));
        assertEquals(7, list.getMap(1).getInt("k"));
        assertEquals("v", rn.getMap("map").getString("k"));
        ReadableMap car = rn.getMap("car");
        assertEquals("LSV1", car.getString("vin"));
        assertEquals(5d, car.getDouble("mileage"), 0);
        assertEquals("a", car.getArray("tags").getString(0));
        assertEquals(1, RNUtil.toWritableArray(Collections.singletonList(null)).size());
    }
}
