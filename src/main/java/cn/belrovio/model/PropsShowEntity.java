/*
 * Serializable holder of a list of integer lists, stored and returned as given, without copying,
 * null handling or size checks.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 道具显示
 */
public class PropsShowEntity implements Serializable {

    private List<List<Integer>> props;

    public List<List<Integer>> getProps() {
        return props;
    }

    public void setProps(List<List<Integer>> props) {
        this.props = props;
    }

}
