package cn.brimetec.chat.kit.dao;

/**
 * One region of the area list (asset data/Area): its code, name and the code of the region it
 * belongs to ("0" for a province). Gson fills it from the asset's JSON keys.
 */
public class AreaRecord {
    private String code;
    private String name;
    private String parentCode;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getParentCode() {
        return parentCode;
    }
}
