package com.gallarel.uisdk.bean;

import java.util.Objects;

/**
 * What the upload lists show of a file: its name, its size in KB and its version code. Two
 * entries with the same name, size and version are the same file (the lists drop repeats).
 */
public class BaseInfo {
    private String name;
    private Long size;
    private int version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseInfo other = (BaseInfo) o;
        return version == other.version && Objects.equals(name, other.name) && Objects.equals(size, other.size);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, size, version);
    }
}
