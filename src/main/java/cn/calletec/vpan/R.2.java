package cn.calletec.vpan;

public final class R{
}
