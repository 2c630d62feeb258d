/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package cn.calletec.vpan.common.widget;

public abstract interface PullPushStickyListener
{
}
