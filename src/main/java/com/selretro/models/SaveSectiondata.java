package com.selretro.models;

/**
 * A section of a class as shown in a section spinner: its name and the id sent for it.
 */
public class SaveSectiondata {
    private String section;
    private String sectionid;

    /**
     * Name first, then id. Swapping them would send the name as the id.
     */
    public SaveSectiondata(String section, String sectionid) {
        this.section = section;
        this.sectionid = sectionid;
    }

    /**
     * The only getter; the name is not read back through this class.
     */
    public String getSectionid() {
        return sectionid;
    }
}
