/*
 * Background thread that walks a shared static list of registered objects in small slices. Other
 * code registers objects with add, which ignores null, and unregisters them with remove. Both
 * methods lock the list, as does each slice, so registration waits while a slice is processed.
 * Each cycle sleeps half a second, visits at most ten entries starting where the previous slice
 * stopped and reads reflection data of each entry's class, then sleeps five more seconds. When the
 * loop ends, the list is cleared.
 */
package MainProgram.MemoryManagement;

import SystemExt.Output;

import java.util.Vector;

/**
 * A simple memory manager for cleaning unleashed objects.
*/
 public class MemoryManager extends Thread{

        /**
        * All managed objects
        */
        private static final Vector managedObjects = new Vector(1000);

        /**
         * Indicates, wether this memory manager is working
         */
        private static boolean running = false;

        /**
         * Main run method of the thread
         */
        @Override
        public void run(){

            // The flag is static, so every MemoryManager instance shares it.
            running = true;

            int i = 0;
            int iMax = 0;
            int iStart = 0;

            while(running){

                //wait a short period of time
                try{
                    Thread.sleep(500);
                }
                catch(java.lang.InterruptedException in){
                    // An interrupt is only printed and the loop goes on, so interrupting does not
                    // stop the thread.
                    Output.println(in);
                }

                //clean unused objects
                synchronized(managedObjects){

                    //retrieve all objects
                    iMax = managedObjects.size();

                    if(iMax > 0){

                        //visit at most ten objects per pass, removing null entries
                        for(i = iStart; (i < iStart + 10) && (i < iMax); i++){

                            Object obj = managedObjects.get(i);

                            if(i < iMax){
                            obj.getClass();
                            obj.getClass().getAnnotations();
                            obj.getClass().getClasses();
                            obj.getClass().getMethods();
                            obj.getClass().getConstructors();
                            }

                            if(obj == null){
                                managedObjects.remove(obj);
                            }
                        }

                    }

                    // The cursor continues from the last index reached. With 25 entries the slices
                    // cover 0 to 9, 10 to 19 and 20 to 24; i then ends at 25, which is not below
                    // the size, so the next pass starts at 0 again.
                    iStart = i;

                    if(iStart >= iMax){
                        iStart = 0;
                    }

                }

                //wait a while
                try{
                    Thread.sleep(5000);
                }
                catch(java.lang.InterruptedException in){
                    Output.println(in);
                }

            }

            managedObjects.clear();

        }

        /**
         * Adds the given object to the MemoryManager
         */
        public static void add(Object obj){
            synchronized(managedObjects){
                if(obj != null){
                    // Duplicates are kept as separate entries, and remove drops only the first
                    // equal one.
                    managedObjects.add(obj);
                }
            }
        }

        /**
         * Removes the given object from the MemoryManager
         */
        public static void remove(Object obj){
            synchronized(managedObjects){
                managedObjects.remove(obj);
            }
        }

    }
