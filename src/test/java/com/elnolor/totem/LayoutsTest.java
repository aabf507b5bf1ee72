package com.elnolor.totem;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every layout of the app (not the libraries') inflates in the app's theme, and holds each view that its view binding reads. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyLayoutInflatesWithTheViewsItsBindingReads() throws IllegalAccessException {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> broken = new ArrayList<>();
        int bound = 0;
        List<String> own = Arrays.asList(new File("src/main/res/layout").list());
        for (Field layout : R.layout.class.getFields()) {
            if (!own.contains(layout.getName() + ".xml")) continue;
            try {
                View root = inflater.inflate(layout.getInt(null), new FrameLayout(context), false);
                Class<?> binding = bindingOf(layout.getName());
                if (binding != null) {
                    binding.getMethod("bind", View.class).invoke(null, root);
                    bound++;
                }
            } catch (InvocationTargetException e) {
                broken.add(layout.getName() + ": " + e.getCause());
            } catch (RuntimeException | ReflectiveOperationException e) {
                broken.add(layout.getName() + ": " + e);
            }
        }
        assertEquals(List.of(), broken);
        assertEquals(213, bound);
    }

    /** The view-binding class for a layout, named as the binding generator names it (activity_main: ActivityMainBinding). */
    private static Class<?> bindingOf(String layout) {
        StringBuilder name = new StringBuilder("com.elnolor.totem.databinding.");
        for (String word : layout.split("_")) {
            if (!word.isEmpty()) name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        try {
            return Class.forName(name.append("Binding").toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
