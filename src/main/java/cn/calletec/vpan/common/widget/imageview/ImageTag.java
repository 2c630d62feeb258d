/*
 * Empty interface with no methods; implementing it only adds a type to a class.
 */
package cn.calletec.vpan.common.widget.imageview;

public interface ImageTag {

}
