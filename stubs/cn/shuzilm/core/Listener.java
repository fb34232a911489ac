// Stand-in for the shuzilm device-id SDK (not served): the callback that receives an id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
