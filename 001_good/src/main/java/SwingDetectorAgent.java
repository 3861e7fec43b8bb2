/*
 * Java agent entry points that register a SwingTransformer, whether the agent is loaded at JVM
 * startup or attached later.
 */
import java.lang.instrument.Instrumentation;

public class SwingDetectorAgent {

    // 注册ASM Transformer
    public static void premain(String agentArgs, Instrumentation inst) {
        inst.addTransformer(new SwingTransformer());
    }

    // 支持动态加载
    public static void agentmain(String agentArgs, Instrumentation inst) {
        premain(agentArgs, inst);
    }
}
