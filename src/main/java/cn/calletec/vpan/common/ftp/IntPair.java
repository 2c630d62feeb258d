package cn.calletec.vpan.common.ftp;

/**
 * Mutable holder for two int values with plain getters and setters; both start at zero.
 */
public class IntPair {

    private int first;
    private int second;

    public final int getFirst() {
        return first;
    }

    public final void setFirst(int first) {
        this.first = first;
    }

    public final int getSecond() {
        return second;
    }

    public final void setSecond(int second) {
        this.second = second;
    }

}
