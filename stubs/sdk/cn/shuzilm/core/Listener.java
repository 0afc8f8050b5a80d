// Stand-in for the Shuzilm anti-fraud SDK (unserved): the callback that receives the query id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
