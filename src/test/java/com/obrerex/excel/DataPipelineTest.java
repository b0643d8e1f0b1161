/*
 * Runs CSVDataProcessor and ExcelDataProcessor over a file of 26 keyed rows and checks that each
 * row reaches the data listener exactly once, whether the work runs as one process or several. It
 * also checks how the process count and the records per process derive from each other. The helper
 * run wires a record listener and an executedAll listener, triggers child processes, starts
 * execution and waits on a latch, so assertions only read results after all work has finished. A
 * final test drives CommonProcessExecutor directly with no-op processes and checks that
 * executedAll fires once, after every afterExecute call has returned.
 */
package com.obrerex.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.obrerex.data.BaseDataProcessor;
import com.obrerex.data.IDataProcessListener;
import com.obrerex.process.CommonProcessExecutor;
import com.obrerex.process.ICommonProcessExecuteListener;
import com.obrerex.process.IProcess;
import com.obrerex.util.FileUtils;

public class DataPipelineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * This is the number of data rows per generated file. The keys run from r100 to r125, all the
	 * same length, so they sort in the same order as their numbers.
	 */
	private static final int ROWS = 26;

	/** Runs the processor and returns the first cell of every row that reached recordFetched. */
	private static List<String> run(BaseDataProcessor processor) throws Exception {
		// The list is synchronized so that adds from several process threads do not interfere.
		final List<String> fetched = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch done = new CountDownLatch(1);
		processor.setDataProcessListener(new IDataProcessListener() {
			public void recordFetched(Object record) {
				fetched.add(String.valueOf(((Object[]) record)[0]));
			}
		});
		processor.setProcessExecuteListener(new Listener() {
			public void executedAll() {
				done.countDown();
			}
		});
		processor.setIsTriggerChildProcesses(true);
		processor.execute();
		// Fails after twenty seconds instead of hanging when executedAll never fires.
		assertTrue("executedAll was not fired", done.await(20, TimeUnit.SECONDS));
		// Rows from parallel processes arrive in no fixed order, so a sorted copy is compared with
		// the sorted expectation.
		List<String> sorted = new ArrayList<String>(fetched);
		Collections.sort(sorted);
		return sorted;
	}

	/**
	 * A null header gives only the 26 data keys. A header name is added when the processor is
	 * expected to deliver the header line as data too.
	 */
	private static List<String> expected(String header) {
		List<String> rows = new ArrayList<String>();
		if (header != null) {
			rows.add(header);
		}
		for (int i = 0; i < ROWS; i++) {
			rows.add("r" + (100 + i));
		}
		Collections.sort(rows);
		return rows;
	}

	private String csv() throws Exception {
		StringBuilder text = new StringBuilder("key,value\n");
		for (int i = 0; i < ROWS; i++) {
			text.append("r").append(100 + i).append(',').append(i).append('\n');
		}
		String path = new File(tmp.getRoot(), "rows.csv").getPath();
		FileUtils.writeToFile(path, text.toString());
		return path;
	}

	private String xls() throws Exception {
		Object[][] rows = new Object[ROWS + 1][];
		rows[0] = new Object[] { "key", "value" };
		for (int i = 0; i < ROWS; i++) {
			rows[i + 1] = new Object[] { "r" + (100 + i), (double) i };
		}
		String path = new File(tmp.getRoot(), "rows.xls").getPath();
		ExcelUtils.createExcelFile(path, rows);
		return path;
	}

	// J51: every data row reaches recordFetched once, with one process and with several.
	@Test
	public void everyRowReachesTheListenerOnce() throws Exception {
		String csv = csv();
		// Header 0 leaves 26 data rows, and the last argument sets the number of processes. One or
		// three processes must fetch the same rows.
		assertEquals(expected(null), run(new CSVDataProcessor(csv, ",", 0, 1)));
		assertEquals(expected(null), run(new CSVDataProcessor(csv, ",", 0, 3)));
		// Here the records per process are set instead, splitting 26 rows into chunks of 4.
		CSVDataProcessor bySize = new CSVDataProcessor(csv, ",", 0);
		bySize.setNoOfRecordsPerProcess(4);
		assertEquals(expected(null), run(bySize));
		// With -1 the "key,value" line counts as data, so "key" is expected among the fetched
		// rows.
		assertEquals(expected("key"), run(new CSVDataProcessor(csv, ",", -1, 4)));

		String xls = xls();
		// The Excel processor is expected to deliver the header row "key" as a record too.
		assertEquals(expected("key"), run(new ExcelDataProcessor(xls, 1)));
		assertEquals(expected("key"), run(new ExcelDataProcessor(xls, 3)));
	}

	@Test
	public void processCountsFollowTheRecordCount() throws Exception {
		// Whether the header line counts or not, 26 or 27 records at 10 per process need 3
		// processes.
		CSVDataProcessor bySize = new CSVDataProcessor(csv());
		bySize.setNoOfRecordsPerProcess(10);
		run(bySize);
		assertEquals(3, bySize.getNoOfProcesses());

		// The other way round, 10 processes over 26 or 27 records give 2.6 or 2.7, which the
		// expectation rounds up to 3 per process.
		CSVDataProcessor byCount = new CSVDataProcessor(csv(), 10);
		run(byCount);
		assertEquals(3, byCount.getNoOfRecordsPerProcess());
	}

	/**
	 * Gives empty callbacks so that each test overrides only the events it watches; executedAll
	 * stays abstract.
	 */
	abstract static class Listener implements ICommonProcessExecuteListener {
		public void beforeExecute(IProcess process) {
		}

		public void afterExecute(IProcess process) {
		}

		public void errorExecute(IProcess process, Throwable th) {
		}
	}

	/**
	 * A process that does nothing, so the executor's listener ordering is tested without real
	 * work.
	 */
	static class Sleeper implements IProcess {
		private String id;

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void execute() {
		}

		public void setIsTriggerChildProcesses(boolean isTrigger) {
		}

		public boolean isTriggerChildProcesses() {
			return false;
		}
	}

	// J52, and executedAll fires exactly once however the processes finish.
	@Test
	public void threadPoolRunnerFiresExecutedAllOnce() throws Exception {
		// Repeated 30 times because the order in which eight processes finish on four threads
		// varies between runs.
		for (int round = 0; round < 30; round++) {
			IProcess[] processes = new IProcess[8];
			for (int i = 0; i < processes.length; i++) {
				processes[i] = new Sleeper();
				processes[i].setId("p" + i);
			}
			final AtomicInteger after = new AtomicInteger();
			final AtomicInteger all = new AtomicInteger();
			final CountDownLatch done = new CountDownLatch(1);
			CommonProcessExecutor executor = new CommonProcessExecutor(processes, 4);
			executor.addListener(new Listener() {
				public void afterExecute(IProcess process) {
					after.incrementAndGet();
					try {
						// The short sleep keeps afterExecute calls overlapping with other
						// processes finishing.
						Thread.sleep(2);
					} catch (InterruptedException e) {
					}
				}

				public void executedAll() {
					all.incrementAndGet();
					done.countDown();
				}
			});
			executor.execute();
			assertTrue(done.await(10, TimeUnit.SECONDS));
			// A short wait after the latch lets a second, late executedAll be counted before the
			// check.
			Thread.sleep(20);
			assertEquals(8, after.get());
			assertEquals(1, all.get());
		}

		// executedAll waits for an afterExecute still running on another thread.
		final CountDownLatch afterBegan = new CountDownLatch(1);
		final CountDownLatch allFired = new CountDownLatch(1);
		final AtomicInteger after = new AtomicInteger();
		final AtomicInteger seen = new AtomicInteger();
		IProcess first = new Sleeper();
		// This process blocks until the first process's afterExecute has begun, so both processes
		// are in flight while the first is reported.
		IProcess second = new Sleeper() {
			public void execute() {
				try {
					afterBegan.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		};
		CommonProcessExecutor executor = new CommonProcessExecutor(new IProcess[] { first, second }, 2);
		executor.addListener(new Listener() {
			public void afterExecute(IProcess process) {
				// The first afterExecute releases the second process and then holds for up to 500
				// ms. If executedAll fired during that wait, it would record 1 instead of 2.
				if (process == first) {
					afterBegan.countDown();
					try {
						allFired.await(500, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
					}
				}
				after.incrementAndGet();
			}

			public void executedAll() {
				seen.set(after.get());
				allFired.countDown();
			}
		});
		executor.execute();
		assertTrue(allFired.await(10, TimeUnit.SECONDS));
		// Both afterExecute calls must have finished before executedAll read the counter.
		assertEquals(2, seen.get());
	}
}
