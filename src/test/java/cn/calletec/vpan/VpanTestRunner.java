package cn.calletec.vpan;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, leaving cn.calletec.vpan.jni to the application class loader: NativeClass
 * really loads the native library, and a JVM lets one class loader alone hold it. The stand-in
 * device (stub.device, with Apache FtpServer and what it uses) stays there too, so it runs outside
 * the sandbox like another machine, once per JVM.
 */
public class VpanTestRunner extends RobolectricTestRunner {

    public VpanTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("cn.calletec.vpan.jni")
                .doNotAcquirePackage("stub.device")
                .doNotAcquirePackage("org.apache.ftpserver")
                .doNotAcquirePackage("org.apache.mina")
                .doNotAcquirePackage("org.slf4j")
                .build();
    }
}
