// Stands in for FragNav's FragNavTransactionOptions (com.ncapdevi.fragnav): the animations of
// one push or pop.
package com.ncapdevi.fragnav;

public class FragNavTransactionOptions {

    final int enterAnimation;
    final int exitAnimation;

    private FragNavTransactionOptions(Builder builder) {
        enterAnimation = builder.enterAnimation;
        exitAnimation = builder.exitAnimation;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private int enterAnimation;
        private int exitAnimation;

        private Builder() {
        }

        /** Animation resources for the fragment that comes in and the one that goes; 0 for none. */
        public Builder customAnimations(int enterAnimation, int exitAnimation) {
            this.enterAnimation = enterAnimation;
            this.exitAnimation = exitAnimation;
            return this;
        }

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}
