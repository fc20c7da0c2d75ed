/*
 * Plain holder of six public string fields, all null until assigned.
 */
package com.cydalio.model;

public class AreaItem {
    public String PPKEY;
    public String CPKEY;
    public String DPKEY;
    public String PPNAME;
    public String CPNAME;
    public String DPNAME;
}
