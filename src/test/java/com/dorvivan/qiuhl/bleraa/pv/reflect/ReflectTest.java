/*
 * Pins down how Reflect looks things up, using Sample and a Base with private members: methods and
 * fields are found regardless of access and up the superclass chain, boxed arguments match
 * primitive parameters, a null argument matches a reference parameter, and failures surface as
 * ReflectException.
 */
package com.dorvivan.qiuhl.bleraa.pv.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ReflectTest {

    static class Base {
        /**
         * Private to Base, so getField and setField must search the superclass to reach it.
         */
        private String name = "base";

        /**
         * Private and declared only on Base, so invoke on a Sample must look past public methods
         * and into the superclass.
         */
        private String greet(String who) {
            return "hello " + who;
        }
    }

    public static class Sample extends Base {
        final String made;
        private long total;

        public Sample() {
            made = "none";
        }

        public Sample(String text) {
            made = "public " + text;
        }

        /**
         * Reached by create(3, null) only because the boxed 3 matches Integer and null matches
         * Object.
         */
        private Sample(Integer number, Object extra) {
            made = "declared " + number + " " + extra;
        }

        /**
         * invoke("add", 3, 4L) must match boxed Integer and Long to int and long; 3 + 4 gives 7L.
         */
        private long add(int a, long b) {
            total = a + b;
            return total;
        }

        String name() {
            return ((Base) this).name;
        }

        /**
         * Static, so invoke works on a Reflect that wraps only the class.
         */
        static String kind() {
            return "sample";
        }
    }

    @Test
    public void wrapsObjectsAndLoadsClasses() {
        Sample sample = new Sample();
        assertSame(sample, Reflect.wrap(sample).target);
        assertSame(Sample.class, Reflect.forClass(Sample.class.getName()).target);
        assertSame(Sample.class, Reflect.forClass(Sample.class.getName(), getClass().getClassLoader()).target);
        assertThrows(ReflectException.class, () -> Reflect.forClass("no.such.Type"));
    }

    @Test
    public void createsInstances() {
        Reflect type = Reflect.forClass(Sample.class.getName());
        assertEquals("none", ((Sample) type.create().target).made);
        assertEquals("public x", ((Sample) type.create("x").target).made);
        // No public (Integer, Object) constructor: the compatible declared one takes a null argument.
        assertEquals("declared 3 null", ((Sample) type.create(3, null).target).made);
        // Base's own constructor is not public; no superclass constructor stands in for it.
        assertSame(Base.class, Reflect.forClass(Base.class.getName()).create().target.getClass());
    }

    @Test
    public void invokesMethods() {
        Sample sample = new Sample();
        Reflect reflect = Reflect.wrap(sample);
        assertEquals(7L, reflect.invoke("add", 3, 4L).target);
        assertEquals("hello you", reflect.invoke("greet", "you").target);
        assertEquals("sample", Reflect.forClass(Sample.class.getName()).invoke("kind").target);
        assertEquals("base", reflect.getField("name").target);
        assertEquals("sample", Reflect.forClass(Sample.class.getName()).invokeSignature("kind").target);
        // A String does not match the int parameter, so the call throws.
        assertThrows(ReflectException.class, () -> reflect.invoke("add", "3", 4L));
        assertThrows(ReflectException.class, () -> reflect.invokeSignature("missing"));
    }

    @Test
    public void setsFieldsUpTheHierarchy() {
        Sample sample = new Sample();
        // setField returns its Reflect for chaining and unwraps a Reflect value, so name is set to
        // the plain string.
        Reflect.wrap(sample).setField("total", 9L).setField("name", Reflect.wrap("set"));
        assertEquals(9L, sample.total);
        assertEquals("set", sample.name());
        assertThrows(ReflectException.class, () -> Reflect.wrap(sample).setField("missing", 1));
    }

    @Test
    public void fallsBackWhenTheCallFails() {
        Reflect reflect = Reflect.wrap(new Sample());
        // The fallback is returned only when the call fails; here add succeeds and gives 7L.
        assertEquals(7L, reflect.invokeOr("add", 0L, 3, 4L).target);
        assertEquals(0L, reflect.invokeOr("missing", 0L).target);
        assertNull(reflect.invokeOrNull("missing", "unused").target);
    }
}
