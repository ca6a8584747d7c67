/*
 * Hosts the benchmark Binder. Binding hands out a Stub whose GPU methods keep at most one GpuBench
 * at a time, and destroying the service cancels that bench.
 */
package com.lorvodex.cyvefen.benchmark;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorvodex.cyvefen.IDeviceBenchmark;
import com.lorvodex.xhs.log.XHSLog;

public class DeviceBenchmarkService extends Service {
    private static final String TAG = "DeviceBenchmarkService";
    /**
     * Holds the instance last returned by onBind; onDestroy cancels its GPU bench.
     */
    private BenchMarkServiceImpl benchMarkService;
    //connect service的客户端会调用onBind(),我们需要处理绑定上的活
    @Override
    public IBinder onBind(Intent intent){
        //创建一个实现IDeviceBenchmark AIDL接口内部imp类的实例
        benchMarkService = new BenchMarkServiceImpl();
        // Each call creates a fresh implementation with its own empty bench slot and overwrites
        // the field.
        return benchMarkService;
    }

    @Override
    public void onDestroy(){
        XHSLog.e(TAG, "service destroy");
        if(benchMarkService!=null){
            // Any error is printed and swallowed so that super.onDestroy still runs.
            try {
                benchMarkService.cancelGpuBench();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    //BenchMarkServiceImpl 是 IDeviceBenchmark.stub 的子类
    public class BenchMarkServiceImpl extends IDeviceBenchmark.Stub {
        /**
         * Current bench, or null. A finished bench stays here, so its result can still be read,
         * until cancelGpuBench clears the slot.
         */
        private GpuBench gpuBench = null;

        private BenchMarkServiceImpl() {}

        /**
         * Synchronized with startGpuBench so a start and a cancel cannot interleave on the slot.
         * It returns true even when nothing was running.
         */
        public synchronized boolean cancelGpuBench() throws RemoteException{
            // stop benchmark
            if (gpuBench != null) {
                gpuBench.cancelBench();
                gpuBench = null;
            }
            return true;
        }

        public String getGpuBenchResult() throws RemoteException {
            // Null means no bench was started or it was cancelled. Otherwise the bench's own
            // string comes back: empty while running, JSON when done.
            if(gpuBench == null)
                return null;

            return gpuBench.getProfileDataJson();
        }


        public float runCpuBench() throws RemoteException {
            CpuBench cpuBench = new CpuBench();
            return cpuBench.cpuBench();
        }


        //startBench
        public synchronized boolean startGpuBench() throws RemoteException {
            // Only one bench runs at a time. A second start returns false until cancelGpuBench
            // empties the slot.
            if(gpuBench != null)
                return false;

            gpuBench = new GpuBench();
            gpuBench.start();
            XHSLog.e(TAG,"start gpu bench success");
            return  true;
        }


        /**
         * The media benchmark calls return fixed values: false for start and cancel, null for the
         * result.
         */
        public boolean cancelMediaBench() throws RemoteException{
            return false;
        }

        public String getMediaBenchResult() throws RemoteException{
            return null;
        }

        public boolean startMediaBench() throws RemoteException{
            return false;
        }

    }
}
