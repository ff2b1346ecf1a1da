/*
 * Base class for benchmark tests. It holds the resource directory and name plus an Android
 * context, and its default runTest returns false. runTests chains sub-tests that all write into
 * one shared result object.
 */
package app.benchmark.tests;

import android.content.Context;

import benchmark.config.PersonaBenchmarkResult;

public class PersonaTest {
    public String resourceDir;
    public String resourceName;
    public Context context;

    /**
     * Copies this test's resource settings into each sub-test and runs them in order, stopping at
     * the first false. The context is not copied, and an empty array returns true.
     */
    public boolean runTests(PersonaTest[] tests, PersonaBenchmarkResult result) {
        if (tests == null) {
            return false;
        }
        for (PersonaTest test : tests) {
            test.setResource(resourceDir, resourceName);
            if (!test.runTest(result)) {
                return false;
            }
        }
        return true;
    }

    public void setContext2(Context context) {
        this.context = context;
    }

    public void setResource(String dir, String resource) {
        resourceDir = dir;
        resourceName = resource;
    }

    /**
     * Subclasses override this method; the base version always reports failure.
     */
    public boolean runTest(PersonaBenchmarkResult clipResult) {
        return false;
    }
}
