// Stand-in for Xaero's World Map TextureUploadBenchmark: times the first uploads of each texture type.
package xaero.map.graphics;

public class TextureUploadBenchmark {
    private static final int SAMPLES = 4;
    private final long[] total = new long[8];
    private final int[] samples = new int[8];

    public boolean isFinished(int type) {
        return samples[type] >= SAMPLES;
    }

    public long getAverage(int type) {
        return total[type] / samples[type];
    }

    public void record(int type, long nanos) {
        total[type] += nanos;
        samples[type]++;
    }
}
