package cn.calletec.vpan.common.widget;

/**
 * Interface with no methods, so it places no requirements on implementers.
 */
public interface RollMainMenuItemClickListener {

}
