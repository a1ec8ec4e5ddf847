package farming.tasks;

import lombok.Value;

@Value
public class PatchPrediction
{
	CompostType produce;
	CropState cropState;
	long doneEstimate;
	int stage;
	int stages;

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}

		if (!(o instanceof PatchPrediction))
		{
			return false;
		}

		PatchPrediction otherPred = (PatchPrediction) o;
		if (compareLongs(this.getDoneEstimate(), otherPred.getDoneEstimate()) != 0)
		{
			return false;
		}

		if (intsDiffer(this.getStage(), otherPred.getStage()))
		{
			return false;
		}

		if (intsDiffer(this.getStages(), otherPred.getStages()))
		{
			return false;
		}

		CompostType thisProduce = this.getProduce();
		CompostType otherProduce = otherPred.getProduce();
		sameProduce:
		{
			if (thisProduce == null)
			{
				if (otherProduce == null)
				{
					break sameProduce;
				}
			}
			else if (thisProduce.equals(otherProduce))
			{
				break sameProduce;
			}

			return false;
		}

		CropState thisCrop = this.getCropState();
		CropState otherCrop = otherPred.getCropState();
		if (thisCrop == null)
		{
			if (otherCrop != null)
			{
				return false;
			}
		}
		else if (!thisCrop.equals(otherCrop))
		{
			return false;
		}

		return true;
	}

	private static int compareLongs(long l1, long l2)
	{
		return (l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1);
	}

	private static boolean intsDiffer(int oneA, int oneB)
	{
		return oneA != oneB;
	}

	@Override
	public int hashCode()
	{
		int result = 1;
		long doneEstimate = this.getDoneEstimate();
		result = result * 59 + (int) (doneEstimate >>> 32 ^ doneEstimate);
		result = result * 59 + this.getStage();
		result = result * 59 + this.getStages();
		CompostType value = this.getProduce();
		result = result * 59 + (value == null ? 43 : value.hashCode());
		CropState cropState = this.getCropState();
		result = result * 59 + (cropState == null ? 43 : cropState.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		return "PatchPrediction(produce=" + this.getProduce() + ", cropState=" + this.getCropState() + ", doneEstimate=" + this.getDoneEstimate() + ", stage=" + this.getStage() + ", stages=" + this.getStages() + ")";
	}

	public PatchPrediction(CompostType produce, CropState cropState, long doneEstimate, int stage, int stages)
	{
		this.produce = produce;
		this.cropState = cropState;
		this.doneEstimate = doneEstimate;
		this.stage = stage;
		this.stages = stages;
	}

	public CompostType getProduce()
	{
		return this.produce;
	}

	public CropState getCropState()
	{
		return this.cropState;
	}

	public long getDoneEstimate()
	{
		return this.doneEstimate;
	}

	public int getStage()
	{
		return this.stage;
	}

	public int getStages()
	{
		return this.stages;
	}
}
