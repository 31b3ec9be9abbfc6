package com.landarix.reversetreasure.jspush;

/**
 * Declares no members; ExampleUtil$1 shows the toast.
 */
public class ExampleUtil {
}
