/*
 * Runnable that passes its owning listener's position and type to that listener's owner's event
 * sink as an item click.
 */
package online.syvanix.utils;

class DelayedItemClickTask implements Runnable {
        final DelayedAdLoadedListener owner;

    DelayedItemClickTask(DelayedAdLoadedListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.owner.eventSink.onItemClick(this.owner.position, this.owner.type);
        }
    }
