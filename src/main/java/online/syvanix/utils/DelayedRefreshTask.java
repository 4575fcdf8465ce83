package online.syvanix.utils;

class DelayedRefreshTask implements Runnable {
        final DelayedAdLoadedListener owner;

    DelayedRefreshTask(DelayedAdLoadedListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.owner.eventSink.onItemClick(this.owner.position, this.owner.songId);
        }
    }
