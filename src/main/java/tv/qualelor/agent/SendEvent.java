/*
 * Holds one agent event as a mutable record: a name, a timestamp, a string property map and a
 * fixed set of long fields, plus the Android context and configuration passed in. Callers either
 * fill everything through one of the two long positional constructors or start from the
 * two-argument constructor and use the setters. The numeric severity in flags can be turned into a
 * label by getFlagName. A filter label is kept as a plain string, separate from the FilterFlag
 * enum declared inside the class.
 */
package tv.qualelor.agent;

import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

class SendEvent {

    /**
     * Each constant carries a lowercase label returned by getName, for example CPU gives "cpu";
     * nothing in this class converts between these constants and the filterFlag string field.
     */
    public enum FilterFlag {
        NONE("none"),
        LOCATION("location"),
        APP("app"),
        DATA("data"),
        QOS("qos"),
        SESSION("session"),
        DIRECT("direct"),
        HEARTBEAT("heartbeat"),
        NETWORK("network"),
        IP_ADDRESS("ip_address"),
        CPU("cpu"),
        MAC_ADDRESS("mac_address"),
        MEMORY("memory");

        private String name;

        FilterFlag(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
    private String name;
    private long timestamp;
    private Map<String, String> properties;
    /**
     * Starts false and is changed only through setAssetised, since no constructor takes it.
     */
    private boolean assetised = false;

    private long eventId = 0;
    private long flags = 0;
    /**
     * Only the longer constructor and setFlagsAddition assign this; getFlagName ignores it.
     */
    private long flagsAddition = 0;
    private long duration = 0;
    private long durationMs = 0;
    private long data0 = 0;
    private long data1 = 0;
    private long data2 = 0;
    private long data3 = 0;
    private long reading0 = 0;
    private long reading1 = 0;
    private long reading2 = 0;
    private long reading3 = 0;
    private long delta = 0;
    private long sequence = 0;
    private long metadata = 0;

    /**
     * Both references are stored by every constructor but never read inside this class.
     */
    Context c;
    Configuration configuration;

    /**
     * Null until setFilterFlag is called, because no constructor assigns it.
     */
    private String filterFlag;

    /**
     * Identical to the next constructor except that it has no flagsAddition parameter, so that
     * field stays 0. All trailing arguments are longs taken by position, so swapping two of them
     * still compiles and silently stores values in the wrong fields.
     */
    SendEvent(Context context, Configuration configuration, String name, long timestamp,
              Map<String, String> properties,
              long eventId, long flags,
              long duration, long durationMs, long data0, long data1, long data2, long data3,
              long reading0, long reading1, long reading2, long reading3, long delta, long sequence, long metadata) {

        this.c = context;
        this.configuration = configuration;
        this.name = name;
        this.timestamp = timestamp;
        this.properties = properties;
        this.eventId = eventId;
        this.flags = flags;
        this.duration = duration;
        this.durationMs = durationMs;
        this.data0 = data0;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.reading0 = reading0;
        this.reading1 = reading1;
        this.reading2 = reading2;
        this.reading3 = reading3;
        this.delta = delta;
        this.sequence = sequence;
        this.metadata = metadata;
    }

    /**
     * The properties map is stored by reference, so later changes the caller makes to that map
     * show through getProperties.
     */
    SendEvent(Context context, Configuration configuration, String name, long timestamp,
              Map<String, String> properties,
              long eventId, long flags, long flagsAddition,
              long duration, long durationMs, long data0, long data1, long data2, long data3,
              long reading0, long reading1, long reading2, long reading3,
              long delta, long sequence, long metadata) {

        this.c = context;
        this.configuration = configuration;
        this.name = name;
        this.timestamp = timestamp;
        this.properties = properties;
        this.eventId = eventId;
        this.flags = flags;
        this.flagsAddition = flagsAddition;
        this.duration = duration;
        this.durationMs = durationMs;
        this.data0 = data0;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.reading0 = reading0;
        this.reading1 = reading1;
        this.reading2 = reading2;
        this.reading3 = reading3;
        this.delta = delta;
        this.sequence = sequence;
        this.metadata = metadata;
    }

    /**
     * Leaves name and filterFlag null, timestamp and every numeric field 0, and properties null
     * until getProperties creates it.
     */
    SendEvent(Context context, Configuration configuration) {
        this.c = context;
        this.configuration = configuration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Creates an empty Hashtable on first access and returns the stored map itself, so callers add
     * entries directly. A Hashtable created here throws NullPointerException on a null key or
     * value; a map supplied through a constructor or setProperties keeps its own rules.
     */
    public Map<String, String> getProperties() {
        if (null == this.properties) {
            this.properties = new Hashtable<String, String>();
        }

        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public boolean isAssetised() {
        return assetised;
    }

    public void setAssetised(boolean assetised) {
        this.assetised = assetised;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    /**
     * Matches the whole flags value against nine exact constants spaced 0x00010000 apart, not
     * against a bit mask. For example 0x00030000 gives "ERROR", but 0x00030001 gives "UNKNOWN"
     * because no branch equals it. Since flags starts at 0, an event whose flags were never set
     * reports "EMERGENCY".
     */
    public String getFlagName() {
        return 0 == flags ? "EMERGENCY" :
                0x00010000 == flags ? "ALERT" :
                        0x00020000 == flags ? "CRITICAL" :
                                0x00030000 == flags ? "ERROR" :
                                        0x00040000 == flags ? "WARNING" :
                                                0x00050000 == flags ? "NOTICE" :
                                                        0x00060000 == flags ? "INFO" :
                                                                0x00070000 == flags ? "DEBUG" :
                                                                        0x00080000 == flags ? "CLEARANCE" : "UNKNOWN";
    }

    public long getFlagsAddition() {
        return flagsAddition;
    }

    public void setFlagsAddition(long flagsAddition) {
        this.flagsAddition = flagsAddition;
    }

    /**
     * The short accessor names map to fields as follows: Dt to duration, Dms to durationMs, D0 to
     * D3 to data0 to data3, R0 to R3 to reading0 to reading3, Dlt to delta, Sq to sequence and Md
     * to metadata.
     */
    public long getDt() {
        return duration;
    }

    public void setDt(long duration) {
        this.duration = duration;
    }

    public long getDms() {
        return durationMs;
    }

    public void setDms(long durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * The data and reading accessors do no range checks, so any long value, including a negative
     * one, is stored as given.
     */
    public long getD0() {
        return data0;
    }

    public void setD0(long data0) {
        this.data0 = data0;
    }

    public long getD1() {
        return data1;
    }

    public void setD1(long data1) {
        this.data1 = data1;
    }

    public long getD2() {
        return data2;
    }

    public void setD2(long data2) {
        this.data2 = data2;
    }

    public long getD3() {
        return data3;
    }

    public void setD3(long data3) {
        this.data3 = data3;
    }

    public long getR0() {
        return reading0;
    }

    public void setR0(long reading0) {
        this.reading0 = reading0;
    }

    public long getR1() {
        return reading1;
    }

    public void setR1(long reading1) {
        this.reading1 = reading1;
    }

    public long getR2() {
        return reading2;
    }

    public void setR2(long reading2) {
        this.reading2 = reading2;
    }

    public long getR3() {
        return reading3;
    }

    public void setR3(long reading3) {
        this.reading3 = reading3;
    }

    public long getDlt() {
        return delta;
    }

    public void setDlt(long delta) {
        this.delta = delta;
    }

    public long getSq() {
        return sequence;
    }

    public void setSq(long sequence) {
        this.sequence = sequence;
    }

    public long getMd() {
        return metadata;
    }

    public void setMd(long metadata) {
        this.metadata = metadata;
    }

    /**
     * Returns whatever string was last set, which need not match any FilterFlag label.
     */
    public String getFilterFlag() {
        return filterFlag;
    }

    public void setFilterFlag(String filterFlag) {
        this.filterFlag = filterFlag;
    }
}
