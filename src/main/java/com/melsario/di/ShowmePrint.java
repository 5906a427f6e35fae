/*
 * Prints a fixed test line to standard output when printme is called.
 */
package com.melsario.di;

public class ShowmePrint {
    public void printme(){
        System.out.println("tester");
    }
}
