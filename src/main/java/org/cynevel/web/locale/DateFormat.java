/*
 * Supplies date and time format strings for granularities from year down to millisecond. Each
 * getter asks LocaleDateTool.getFormat for the key that matches its own name without the get
 * prefix, and returns the result unchanged.
 */
package org.cynevel.web.locale;

import org.cynevel.commons.locale.LocaleDateTool;

/**
 * Keeps no state or cache: every call queries LocaleDateTool again and returns whatever that call
 * yields at the time.
 */
public class DateFormat {
    public String getYEAR() {
        return LocaleDateTool.getFormat("YEAR");
    }
    public String getYEARMONTH() {
        return LocaleDateTool.getFormat("YEARMONTH");
    }
    public String getMONTH() {
        return LocaleDateTool.getFormat("MONTH");
    }
    public String getDAY() {
        return LocaleDateTool.getFormat("DAY");
    }
    public String getDAY_HOUR() {
        return LocaleDateTool.getFormat("DAY_HOUR");
    }
    public String getDAY_MINUTE() {
        return LocaleDateTool.getFormat("DAY_MINUTE");
    }
    public String getDAY_SECOND() {
        return LocaleDateTool.getFormat("DAY_SECOND");
    }
    public String getDAY_MILLISECOND() {
        return LocaleDateTool.getFormat("DAY_MILLISECOND");
    }
    public String getHOUR() {
        return LocaleDateTool.getFormat("HOUR");
    }
    public String getMINUTE() {
        return LocaleDateTool.getFormat("MINUTE");
    }
    public String getSECOND() {
        return LocaleDateTool.getFormat("SECOND");
    }
    public String getMILLISECOND() {
        return LocaleDateTool.getFormat("MILLISECOND");
    }
}
