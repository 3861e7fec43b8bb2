/*
 * Marks a method parameter with an allowed integer range, 1 to 10 unless given; CLASS retention
 * keeps it in class files but out of reach of runtime reflection.
 */
package net.dalravan.bluearchivescraft.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface CostRange {
    int min() default 1;

    int max() default 10;
}
