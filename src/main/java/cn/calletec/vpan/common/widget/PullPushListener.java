/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package cn.calletec.vpan.common.widget;

public abstract interface PullPushListener
{
}
