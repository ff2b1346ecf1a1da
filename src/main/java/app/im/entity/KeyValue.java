package app.im.entity;

/**
 * One row of the ktv_data table (KeyValueDao): a string value stored under a key and a type. The
 * pair key and type is unique; id is the row id, null until the row is inserted.
 */
public class KeyValue {
    private Long id;
    private String key;
    private String value;
    private int type;

    public KeyValue() {
    }

    public KeyValue(String key, String value, int type) {
        this(null, key, value, type);
    }

    public KeyValue(Long id, String key, String value, int type) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
