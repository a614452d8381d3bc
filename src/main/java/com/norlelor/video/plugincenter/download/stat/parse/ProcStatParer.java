/*
 * Builds one ProcStat snapshot by running the CPU parser and then the memory parser and storing
 * each result.
 */
package com.norlelor.video.plugincenter.download.stat.parse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ProcStatParer implements IParser<ProcStat> {
	@Override
	public ProcStat parse() {
		ProcStat stat = null;
		try{
			// An exception is only printed, so a ProcStat with only some fields set may be
			// returned.
			stat = new ProcStat();
			stat.cpuStat = new CpuStatParser().parse();
			stat.memoryStat = new MemStatParser().parse();
		}catch(Exception e){
			ThrowableExtension.printStackTrace(e);
		}
		return stat;
	}
}
