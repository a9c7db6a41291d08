package cn.belrovio.model;

/**
 * raw/location 里的一个地区：省、市或区县。
 * n 为名称，c 为该地区自己的 JSON 文本（其下级在其中的 "c" 对象里，以编号为键），number 为编号。
 */
public class ProvinceEntity {
    private String n;
    private String c;
    private String number;

    public ProvinceEntity(String n, String c, String number) {
        this.n = n;
        this.c = c;
        this.number = number;
    }

    public String getN() {
        return n;
    }

    public String getC() {
        return c;
    }

    public String getNumber() {
        return number;
    }
}
